/*
 * Names the CI back ends; the builder handles only jenkins.
 */
package net.ixvelio.ci.enums;

public enum CiTypeEnum {
	
	jenkins,
	gitlab;

}
