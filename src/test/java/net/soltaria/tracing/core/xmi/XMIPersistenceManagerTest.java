/*
 * Checks the XMI manager on a temporary folder reached through LocalResource. Changes are only
 * staged by add, update and remove, and they reach disk on commit, with each kind in its own
 * folder as a uuid-named file. Connect returns one repository per session and reads it back after
 * a disconnect, and a disconnect drops whatever was not committed.
 */
package net.soltaria.tracing.core.xmi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import net.soltaria.tracing.core.Persistable;
import net.soltaria.tracing.core.RepositoryManager;
import net.soltaria.tracing.core.TraceLink;
import net.soltaria.tracing.core.TraceLinkType;
import net.soltaria.tracing.core.TracePackage;
import net.soltaria.tracing.core.TraceRepository;
import net.soltaria.tracing.core.TraceableArtefact;
import net.soltaria.tracing.core.TraceableArtefactType;
import net.soltaria.tracing.stubs.LocalResource;

import org.eclipse.core.resources.IProject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The manager on a temporary folder through the workspace stand-in. */
public class XMIPersistenceManagerTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private IProject project = null;

	private XMIPersistenceManager manager = null;

	@Before
	public void initialize() throws Exception {
		project = LocalResource.project(folder.getRoot());
		manager = new XMIPersistenceManager();
		new RepositoryManager(project, manager);
		manager.initialize(project);
		// The second call checks that initializing a folder that is already set up does not fail.
		manager.initialize(project);
		manager.connect(project);
	}

	/**
	 * Gives the expected path: the kind folder under the root, with a file named by the object's
	 * uuid plus .xmi.
	 */
	private File file(String kind, Persistable persistable) {
		return new File(folder.getRoot(), kind + "/" + persistable.getUuid() + ".xmi");
	}

	@Test
	public void commitWritesEachKindInItsFolder() throws Exception {
		String[] kinds = { "artefacts", "links", "artefact-types", "link-types" };
		Persistable[] persistables = { new TraceableArtefact(), new TraceLink(), new TraceableArtefactType(),
				new TraceLinkType() };
		for (int i = 0; i < kinds.length; i++) {
			// Initialize must already have created all four folders.
			assertTrue(new File(folder.getRoot(), kinds[i]).isDirectory());
			manager.add(persistables[i]);
			// Add only stages the object, so no file exists yet.
			assertFalse(file(kinds[i], persistables[i]).exists());
		}
		manager.commit();
		for (int i = 0; i < kinds.length; i++) {
			assertTrue(file(kinds[i], persistables[i]).exists());
		}
	}

	@Test
	public void connectReadsTheCommittedRepositoryBack() throws Exception {
		TraceRepository repository = manager.connect(project);
		// Within one connection, connect hands back the same instance.
		assertSame(repository, manager.connect(project));
		manager.commit();
		manager.disconnect();
		// After a disconnect the repository is loaded afresh, so the test compares only the uuid
		// and not identity.
		assertEquals(repository.getUuid(), manager.connect(project).getUuid());
	}

	@Test
	public void commitWritesAnUpdate() throws Exception {
		TraceableArtefact artefact = new TraceableArtefact();
		// The path is taken before the uuid changes, so the file is expected to keep its original
		// name while its content carries the new value.
		File file = file("artefacts", artefact);
		manager.add(artefact);
		manager.commit();
		artefact.eSet(TracePackage.eINSTANCE.getPersistable_Uuid(), "updated");
		manager.update(artefact);
		manager.commit();
		assertTrue(Files.readString(file.toPath()).contains("\"updated\""));
	}

	@Test
	public void commitLeavesNoFileOfARemovedArtefact() throws Exception {
		TraceableArtefact artefact = new TraceableArtefact();
		manager.add(artefact);
		manager.commit();
		manager.remove(artefact);
		manager.commit();
		assertFalse(file("artefacts", artefact).exists());
	}

	@Test
	public void disconnectDropsAnUncommittedAdd() throws Exception {
		TraceableArtefact artefact = new TraceableArtefact();
		manager.add(artefact);
		manager.disconnect();
		manager.connect(project);
		// A commit after reconnecting must not write the artefact added in the earlier session.
		manager.commit();
		assertFalse(file("artefacts", artefact).exists());
	}

}
