/*
 * Stand-in for Eclipse's launch manager, which is not rebuilt here: a launch configuration kept in
 * a .launch file, in Eclipse's plain XML form. Its working copy answers only what the widget and
 * the example call.
 */
package launch;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public final class LaunchConfigurationFile implements InvocationHandler {

	private static final String STRING = "stringAttribute"; //$NON-NLS-1$
	private static final String BOOLEAN = "booleanAttribute"; //$NON-NLS-1$

	private final File file;
	private final Document document;

	private LaunchConfigurationFile(File file) throws Exception {
		this.file = file;
		var builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
		if (file.exists()) {
			document = builder.parse(file);
			// Drop the old indentation so that saving indents the file afresh
			NodeList children = document.getDocumentElement().getChildNodes();
			for (int i = children.getLength() - 1; i >= 0; i--) {
				if (children.item(i) instanceof Text text && text.getData().isBlank()) {
					document.getDocumentElement().removeChild(text);
				}
			}
		} else {
			document = builder.newDocument();
			document.appendChild(document.createElement("launchConfiguration")); //$NON-NLS-1$
		}
	}

	/**
	 * Opens the launch configuration kept in a file; a file that does not exist yet starts empty.
	 */
	public static ILaunchConfigurationWorkingCopy open(File file) throws CoreException {
		try {
			return (ILaunchConfigurationWorkingCopy) Proxy.newProxyInstance(
					LaunchConfigurationFile.class.getClassLoader(),
					new Class<?>[] { ILaunchConfigurationWorkingCopy.class }, new LaunchConfigurationFile(file));
		} catch (Exception e) {
			throw failure("Cannot read " + file, e); //$NON-NLS-1$
		}
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		String name = method.getName();
		Class<?>[] types = method.getParameterTypes();
		// Here doSave returns the working copy itself, whereas Eclipse's doSave returns the saved
		// launch configuration.
		if (name.equals("doSave") && types.length == 0) { //$NON-NLS-1$
			try {
				Transformer transformer = TransformerFactory.newInstance().newTransformer();
				transformer.setOutputProperty(OutputKeys.INDENT, "yes"); //$NON-NLS-1$
				transformer.transform(new DOMSource(document), new StreamResult(file));
			} catch (Exception e) {
				throw failure("Cannot write " + file, e); //$NON-NLS-1$
			}
			return proxy;
		}
		boolean accessor = name.equals("getAttribute") || name.equals("setAttribute"); //$NON-NLS-1$ //$NON-NLS-2$
		if (!accessor || types.length != 2 || types[0] != String.class
				|| (types[1] != String.class && types[1] != boolean.class)) {
			// Every other method throws here, including equals, hashCode and toString called on
			// the proxy, which Eclipse's working copy all supports.
			throw new UnsupportedOperationException(method.toString());
		}
		String tag = types[1] == String.class ? STRING : BOOLEAN;
		Element element = find((String) args[0]);
		if (name.equals("setAttribute")) { //$NON-NLS-1$
			Element attribute = document.createElement(tag);
			attribute.setAttribute("key", (String) args[0]); //$NON-NLS-1$
			// A null value is stored as the text "null" here, whereas Eclipse removes the
			// attribute when it is set to null.
			attribute.setAttribute("value", String.valueOf(args[1])); //$NON-NLS-1$
			if (element != null) {
				document.getDocumentElement().replaceChild(attribute, element);
			} else {
				document.getDocumentElement().appendChild(attribute);
			}
			return null;
		}
		if (element == null) {
			return args[1];
		}
		if (!element.getTagName().equals(tag)) {
			throw failure("Attribute " + args[0] + " is not a " + tag, null); //$NON-NLS-1$ //$NON-NLS-2$
		}
		String value = element.getAttribute("value"); //$NON-NLS-1$
		return tag == STRING ? value : Boolean.valueOf(value);
	}

	private Element find(String key) {
		NodeList children = document.getDocumentElement().getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			if (children.item(i) instanceof Element child && key.equals(child.getAttribute("key"))) { //$NON-NLS-1$
				return child;
			}
		}
		return null;
	}

	private static CoreException failure(String message, Exception cause) {
		return new CoreException(new Status(IStatus.ERROR, "launch", message, cause)); //$NON-NLS-1$
	}
}
