/*
 * Defines the contract a repository back end fulfils: each public change operation forwards
 * straight to a protected hook that a subclass supplies, and initialize, connect, disconnect and
 * isConnected frame the session around those changes.
 */
package net.soltaria.tracing.core;

import java.io.IOException;

import net.soltaria.tracing.core.query.Query;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;

/** Base of the managers that keep a project's trace repository. */
public abstract class AbstractPersistenceManager {

	/**
	 * Package-private so the RepositoryManager constructor can set it; nothing else here assigns
	 * it, so getRepositoryManager returns null until a RepositoryManager has been built with this
	 * manager.
	 */
	RepositoryManager repositoryManager = null;

	public RepositoryManager getRepositoryManager() {
		return repositoryManager;
	}

	public void add(Persistable persistable) throws IOException {
		doAdd(persistable);
	}

	public void update(Persistable persistable) throws IOException {
		doUpdate(persistable);
	}

	public void remove(Persistable persistable) throws IOException {
		doRemove(persistable);
	}

	public void commit() throws IOException {
		doCommit();
	}

	protected abstract void doAdd(Persistable persistable) throws IOException;

	protected abstract void doUpdate(Persistable persistable) throws IOException;

	protected abstract void doRemove(Persistable persistable) throws IOException;

	protected abstract void doCommit() throws IOException;

	public abstract void initialize(IProject project) throws CoreException;

	public abstract TraceRepository connect(IProject project);

	public abstract void disconnect();

	public abstract boolean isConnected();

	public abstract <T extends Persistable> Query<T> query(Class<T> type);

}
