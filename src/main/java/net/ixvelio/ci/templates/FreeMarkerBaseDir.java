package net.ixvelio.ci.templates;

/**
 * FreeMarker模板引擎的模板的基础目录使用。
 *
 */
public class FreeMarkerBaseDir {

}
