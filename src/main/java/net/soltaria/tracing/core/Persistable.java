/*
 * Gives each model object its EMF class and a newly generated uuid when it is built.
 */
package net.soltaria.tracing.core;

import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;
import org.eclipse.emf.ecore.util.EcoreUtil;

/** An object of the trace model with a uuid of its own, which EMF saves and loads back. */
public abstract class Persistable extends MinimalEObjectImpl.Container.Dynamic {

	protected Persistable() {
		// The class is looked up by simple name, so every subclass must be registered in
		// TracePackage.
		eSetClass(TracePackage.eINSTANCE.getEClass(getClass()));
		eSet(TracePackage.eINSTANCE.getPersistable_Uuid(), EcoreUtil.generateUUID());
	}

	public String getUuid() {
		return (String) eGet(TracePackage.eINSTANCE.getPersistable_Uuid());
	}

}
