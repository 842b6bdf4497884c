/*
 * Contract for creating a CI folder that may also be listed in a view.
 */
package net.ixvelio.ci.internal;

/**
 * AbstractFolder
 */

public abstract class AbstractFolder {
	
	public abstract boolean createFolder(String folderName,String viewName);

}
