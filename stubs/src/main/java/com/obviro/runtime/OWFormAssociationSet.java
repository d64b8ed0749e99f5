// Stand-in for the host's set of a form's child-form associations (a form's runtime info builds an empty one).
package com.obviro.runtime;

public class OWFormAssociationSet {
}
