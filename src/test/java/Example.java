/*
 * Runs the persistence cycle on a real folder: it binds a RepositoryManager before initialize,
 * connects to print the repository uuid, stages two artefacts and a link, and commits them.
 */
import java.io.File;

import net.soltaria.tracing.core.RepositoryManager;
import net.soltaria.tracing.core.TraceLink;
import net.soltaria.tracing.core.TraceableArtefact;
import net.soltaria.tracing.core.xmi.XMIPersistenceManager;
import net.soltaria.tracing.stubs.LocalResource;

import org.eclipse.core.resources.IProject;

/** Plays the host: opens the folder args[0] as a project and adds two artefacts and a link. */
public class Example {

	public static void main(String[] args) throws Exception {
		IProject project = LocalResource.project(new File(args[0]));
		XMIPersistenceManager manager = new XMIPersistenceManager();
		new RepositoryManager(project, manager);
		manager.initialize(project);
		System.out.println("repository " + manager.connect(project).getUuid());
		manager.add(new TraceableArtefact());
		manager.add(new TraceableArtefact());
		manager.add(new TraceLink());
		// Only this call writes the staged objects; the adds before it write nothing.
		manager.commit();
	}

}
