/*
 * Hands out the view, folder and job operations for one CI back end.
 */
package net.ixvelio.ci;

import net.ixvelio.ci.internal.AbstractFolder;
import net.ixvelio.ci.internal.AbstractJob;
import net.ixvelio.ci.internal.AbstractView;

/**
 * CiFactory
 */

public interface CiFactory {
	
	AbstractView ciView();
	AbstractFolder ciFolder();
	AbstractJob ciJob();
}
