/*
 * Stores a trace repository as EMF XMI files inside an Eclipse project. The repository itself goes
 * in one file at the project root. Each artefact, link, artefact type and link type goes in its
 * own file, named by its uuid, under the matching folder. connect must run before adding or
 * committing, because it sets the folder handles and the single ResourceSet that holds every
 * resource. doAdd only stages resources in that set; doCommit saves them all and refreshes the
 * project, and disconnect discards the set.
 */
package net.soltaria.tracing.core.xmi;

import java.io.IOException;
import java.util.Collections;

import net.soltaria.tracing.core.AbstractPersistenceManager;
import net.soltaria.tracing.core.Persistable;
import net.soltaria.tracing.core.TraceFactory;
import net.soltaria.tracing.core.TraceLink;
import net.soltaria.tracing.core.TraceLinkType;
import net.soltaria.tracing.core.TracePackage;
import net.soltaria.tracing.core.TraceRepository;
import net.soltaria.tracing.core.TraceableArtefact;
import net.soltaria.tracing.core.TraceableArtefactType;
import net.soltaria.tracing.core.query.Query;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;

public class XMIPersistenceManager extends AbstractPersistenceManager {
	
	private static final String REPOSITORY_FILENAME = "repository.xmi";
	
	private static final String ARTEFACTS_FOLDER = "artefacts";
	
	private static final String LINKS_FOLDER = "links";
	
	private static final String ARTEFACT_TYPES_FOLDER = "artefact-types";
	
	private static final String LINK_TYPES_FOLDER = "link-types";
	
	private TraceRepository repository = null;
	
	private ResourceSet repositoryResourceSet = null;
	
	private IFolder artefactsFolder = null;
	
	private IFolder linksFolder = null;

	private IFolder artefactTypesFolder = null;
	
	private IFolder linkTypesFolder = null;
	
	private IFile repositoryFile = null;

	@Override
	protected void doAdd(Persistable persistable) throws IOException {
		// The handle depends on the object's type and comes from the folder fields, so connect
		// must have run first.
		IFile file = createFileHandle(persistable);
		// Resources are keyed by file-system path, so the same file always maps to the same
		// resource in the set.
		URI fileUri = URI.createFileURI(file.getRawLocation().toOSString());
		Resource r = null;
		// An existing file is demand-loaded into the set; otherwise a new resource holds the
		// object in memory until doCommit writes it.
		if (file.exists()) {
			r = repositoryResourceSet.getResource(fileUri, true);
		} else {
			r = repositoryResourceSet.createResource(fileUri);
			r.getContents().add(persistable);
		}
	}

	@Override
	protected void doUpdate(Persistable persistable) throws IOException {
	}

	@Override
	protected void doRemove(Persistable persistable) throws IOException {
		// Deleting the resource removes the object's whole file, including any other content
		// stored in it.
		persistable.eResource().delete(Collections.EMPTY_MAP);
	}

	@Override
	protected void doCommit() throws IOException {
		// Saves every resource in the set, the repository file included, whether or not it
		// changed.
		for (Resource resource : repositoryResourceSet.getResources()) {
			resource.save(Collections.EMPTY_MAP);
		}
		try {
			// The files are written outside the workspace API, so this refresh lets Eclipse see
			// them; a failure is reported as an IOException.
			getRepositoryManager().getProject().refreshLocal(IResource.DEPTH_INFINITE, null);
		} catch (CoreException e) {
			throw new IOException("error refreshing workspace");
		}
	}

	@Override
	public void initialize(IProject project) throws CoreException {
		// Existing folders are left as they are; create is called with force and local both true.
		if (!project.getFolder(ARTEFACTS_FOLDER).exists()) project.getFolder(ARTEFACTS_FOLDER).create(true, true, null);
		if (!project.getFolder(LINKS_FOLDER).exists()) project.getFolder(LINKS_FOLDER).create(true, true, null);
		if (!project.getFolder(ARTEFACT_TYPES_FOLDER).exists()) project.getFolder(ARTEFACT_TYPES_FOLDER).create(true, true, null);
		if (!project.getFolder(LINK_TYPES_FOLDER).exists()) project.getFolder(LINK_TYPES_FOLDER).create(true, true, null);
	}

	@Override
	public TraceRepository connect(IProject project) {
		// A repeated call returns the repository already loaded, even if it is given a different
		// project.
		if (!isConnected()) {
			// touching the package instance makes sure it is initialized and registered
			TracePackage eINSTANCE = TracePackage.eINSTANCE;
			repositoryFile = project.getFile(REPOSITORY_FILENAME);
			artefactsFolder = project.getFolder(ARTEFACTS_FOLDER);
			linksFolder = project.getFolder(LINKS_FOLDER);
			artefactTypesFolder = project.getFolder(ARTEFACT_TYPES_FOLDER);
			linkTypesFolder = project.getFolder(LINK_TYPES_FOLDER);
			repositoryResourceSet = new ResourceSetImpl();
			URI repositoryFileUri = URI.createFileURI(repositoryFile.getLocation().toOSString());
			if (repositoryFile.exists()) {
				Resource resource = repositoryResourceSet.getResource(repositoryFileUri, true);
				// Assumes the repository is the first root object of the loaded file.
				repository = (TraceRepository) resource.getContents().get(0);
			} else {
				// A new repository exists only in memory until doCommit saves its resource.
				repository = TraceFactory.eINSTANCE.createTraceRepository();
				Resource resource = repositoryResourceSet.createResource(repositoryFileUri);
				resource.getContents().add(repository);
			}
		}
		return repository;
	}

	@Override
	public void disconnect() {
		// Any staged resources that were not committed are dropped along with the set.
		if (isConnected()) {
			artefactsFolder = null;
			linksFolder = null;
			artefactTypesFolder = null;
			linkTypesFolder = null;
			repositoryFile = null;
			repositoryResourceSet = null;
			repository = null;
		}
	}

	@Override
	public boolean isConnected() {
		// Both fields are set together in connect and cleared together in disconnect.
		if (repository != null && repositoryResourceSet != null) {
			return true;
		}
		return false;
	}

	@Override
	public <T extends Persistable> Query<T> query(Class<T> type) {
		throw new UnsupportedOperationException();
	}

	private IFile createFileHandle(Persistable persistable) {
		// Any other Persistable type gets null, and doAdd needs a non-null handle.
		if (persistable instanceof TraceRepository) {
			return repositoryFile;
		} else if (persistable instanceof TraceableArtefact) {
			return artefactsFolder.getFile(persistable.getUuid() + ".xmi");
		} else if (persistable instanceof TraceLink) {
			return linksFolder.getFile(persistable.getUuid() + ".xmi");
		} else if (persistable instanceof TraceableArtefactType) {
			return artefactTypesFolder.getFile(persistable.getUuid() + ".xmi");
		} else if (persistable instanceof TraceLinkType) {
			return linkTypesFolder.getFile(persistable.getUuid() + ".xmi");
		}
		return null;
	}

}
