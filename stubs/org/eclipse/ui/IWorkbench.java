/*
 * Stand-in for the Eclipse workbench, the host program that is not rebuilt here: only what the
 * widget calls.
 */
package org.eclipse.ui;

import org.eclipse.swt.widgets.Display;

public interface IWorkbench {

	Display getDisplay();
}
