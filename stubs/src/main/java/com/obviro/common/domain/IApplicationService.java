// Stand-in for the host's marker of an application service.
package com.obviro.common.domain;

public interface IApplicationService {
}
