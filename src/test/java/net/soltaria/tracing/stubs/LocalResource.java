/*
 * Serves IProject, IFolder and IFile as dynamic proxies over java.io.File paths, answering a
 * handful of calls by method name.
 */
package net.soltaria.tracing.stubs;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.Path;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceFactoryImpl;

/** Stand-in for the Eclipse workspace, which runs only inside the platform: resources are files on disk. */
public class LocalResource implements InvocationHandler {

	static {
		// Registers the XMI factory for the xmi extension once, when the class loads, so EMF can
		// read and write .xmi files.
		Resource.Factory.Registry.INSTANCE.getExtensionToFactoryMap().put("xmi", new XMIResourceFactoryImpl());
	}

	private File file = null;

	private LocalResource(File file) {
		this.file = file;
	}

	public static IProject project(File directory) {
		return (IProject) proxy(IProject.class, directory);
	}

	private static Object proxy(Class<?> type, File file) {
		return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, new LocalResource(file));
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) {
		switch (method.getName()) {
		case "getFile", "getFolder":
			// args[0] must be a String path; the proxy takes the declared return type, so
			// getFolder yields a folder proxy on the child path.
			return proxy(method.getReturnType(), new File(file, (String) args[0]));
		case "exists":
			return file.exists();
		case "create":
			file.mkdirs();
			return null;
		case "getLocation", "getRawLocation":
			return new Path(file.getAbsolutePath());
		case "refreshLocal":
			return null;
		default:
			// Every other call throws, including toString, equals and hashCode, which proxies also
			// route here.
			throw new UnsupportedOperationException(method.getName());
		}
	}

}
