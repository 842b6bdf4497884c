/*
 * Loads FreeMarker templates through one eagerly created shared configuration. Callers get it via
 * getInstance and request templates by path.
 */
package net.ixvelio.ci.utils;

import freemarker.template.Configuration;
import freemarker.template.DefaultObjectWrapper;
import freemarker.template.Template;

import java.io.IOException;

import net.ixvelio.ci.templates.FreeMarkerBaseDir;

public class TemplateUtil {
	private static TemplateUtil sInstance = new TemplateUtil();
	private Configuration templatesCfg;

	public static TemplateUtil getInstance() {
		return sInstance;
	}

	protected TemplateUtil() {
		templatesCfg = new Configuration(Configuration.VERSION_2_3_20);
		// The empty prefix resolves template paths from the classpath package of
		// FreeMarkerBaseDir, so templates sit beside that class.
		templatesCfg.setClassForTemplateLoading(FreeMarkerBaseDir.class, "");
		templatesCfg.setDefaultEncoding("UTF-8");
		templatesCfg.setObjectWrapper(new DefaultObjectWrapper(Configuration.VERSION_2_3_20));
	}

	public Template getTemplate(String templatePath) throws IOException {
		// Throws IOException if the template cannot be found or read.
		return templatesCfg.getTemplate(templatePath);
	}

}
