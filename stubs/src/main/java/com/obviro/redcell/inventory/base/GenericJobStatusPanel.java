// Stand-in for the host's job-status panel: the title, the job id and the entries of the job (from the job log)
// in a Swing list, read again each second while it is shown.
package com.obviro.redcell.inventory.base;

import com.obviro.common.widget.components.OWFCParentPanel;
import com.obviro.common.widget.components.OWGLabel;
import com.obviro.core.job.Job;
import com.obviro.runtime.IOWRuntimeForm;

import java.awt.BorderLayout;
import java.util.Hashtable;
import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.Timer;

public class GenericJobStatusPanel extends OWFCParentPanel implements IOWRuntimeForm {

	private static final long serialVersionUID = 1L;

	private final Entries entries;
	private final Timer timer;

	/** Form properties "id", "_title" and "JobId" (the job shown). */
	public GenericJobStatusPanel(final Hashtable formProperties) {
		super(formProperties);
		setId((String) formProperties.get("id"));
		setTitle((String) formProperties.get("_title"));
		final String jobId = (String) formProperties.get("JobId");
		entries = new Entries(Job.get(jobId));
		add(new OWGLabel("JobId", "Job " + jobId + ": " + getTitle()), BorderLayout.NORTH);
		final JList<String> list = new JList<String>(entries);
		list.setName("entries");
		add(new JScrollPane(list), BorderLayout.CENTER);
		timer = new Timer(1000, event -> entries.changed());
	}

	@Override
	public void onShow() {
		timer.start();
	}

	@Override
	public void onClose() {
		timer.stop();
	}

	@Override
	public void initListeners() {
	}

	@Override
	public void stopListeners() {
		timer.stop();
	}

	/** The job's entries as they are when read. */
	private static final class Entries extends AbstractListModel<String> {

		private static final long serialVersionUID = 1L;

		private final Job job;

		Entries(final Job job) {
			this.job = job;
		}

		@Override
		public int getSize() {
			return job.entries().size();
		}

		@Override
		public String getElementAt(final int index) {
			final List<String> lines = job.entries();
			return index < lines.size() ? lines.get(index) : "";
		}

		void changed() {
			fireContentsChanged(this, 0, Integer.MAX_VALUE);
		}
	}
}
