/*
 * Holds a project and registers itself in the given manager on construction, so it must be built
 * before that manager needs it.
 */
package net.soltaria.tracing.core;

import org.eclipse.core.resources.IProject;

/** Joins a project to the persistence manager that keeps its trace repository. */
public class RepositoryManager {

	private IProject project = null;

	public RepositoryManager(IProject project, AbstractPersistenceManager persistenceManager) {
		this.project = project;
		persistenceManager.repositoryManager = this;
	}

	public IProject getProject() {
		return project;
	}

}
