package net.ixvelio.ci.internal;

/**
 * AbstractView
 */
public abstract class AbstractView {
	/**
	 * 创建视图
	 * @param viewName
	 * @param description
	 * @return 是否创建成功
	 */
	public abstract boolean createView(String viewName,String description);

}
