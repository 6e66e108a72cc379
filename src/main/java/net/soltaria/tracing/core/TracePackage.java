/*
 * Builds the trace metamodel in code: an abstract Persistable class with one string uuid
 * attribute, and five concrete classes that inherit it, each bound to its Java class and named by
 * its simple name.
 */
package net.soltaria.tracing.core;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.ecore.impl.EPackageImpl;

/** The trace model, built by hand. */
public class TracePackage extends EPackageImpl {

	private static final String NS_URI = "http://soltaria.net/tracing/core";

	public static final TracePackage eINSTANCE = new TracePackage();

	private EAttribute persistableUuid = null;

	private TracePackage() {
		// The factory passed here is the one EMF uses to create objects of these classes while
		// loading.
		super(NS_URI, TraceFactory.eINSTANCE);
		setName("trace");
		setNsPrefix("trace");
		setNsURI(NS_URI);
		EClass persistable = addClass(Persistable.class);
		persistable.setAbstract(true);
		persistableUuid = EcoreFactory.eINSTANCE.createEAttribute();
		persistableUuid.setName("uuid");
		persistableUuid.setEType(EcorePackage.Literals.ESTRING);
		persistable.getEStructuralFeatures().add(persistableUuid);
		// A Persistable subclass missing from this list has no EClass, so getEClass finds nothing
		// for it.
		for (Class<?> type : new Class<?>[] { TraceRepository.class, TraceableArtefact.class, TraceLink.class,
				TraceableArtefactType.class, TraceLinkType.class }) {
			addClass(type).getESuperTypes().add(persistable);
		}
	}

	private EClass addClass(Class<?> type) {
		EClass eClass = EcoreFactory.eINSTANCE.createEClass();
		eClass.setName(type.getSimpleName());
		eClass.setInstanceClass(type);
		getEClassifiers().add(eClass);
		return eClass;
	}

	public EClass getEClass(Class<?> type) {
		// Matches the simple name that addClass gave the class.
		return (EClass) getEClassifier(type.getSimpleName());
	}

	public EAttribute getPersistable_Uuid() {
		return persistableUuid;
	}

}
