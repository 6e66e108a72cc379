/*
 * Creates model objects for EMF by calling the public no-argument constructor of the EClass's
 * instance class.
 */
package net.soltaria.tracing.core;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.impl.EFactoryImpl;

/** Makes the trace model's objects, also for EMF while it loads a file. */
public class TraceFactory extends EFactoryImpl {

	public static final TraceFactory eINSTANCE = new TraceFactory();

	@Override
	public EObject create(EClass eClass) {
		try {
			return (EObject) eClass.getInstanceClass().getConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			// Any reflection failure, such as a class without that constructor, surfaces as an
			// unchecked exception.
			throw new IllegalArgumentException(e);
		}
	}

	public TraceRepository createTraceRepository() {
		return new TraceRepository();
	}

}
