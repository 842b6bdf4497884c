/*
 * Contract for creating a pipeline job from a CiJob, and for deleting one.
 */
package net.ixvelio.ci.internal;

import net.ixvelio.ci.model.CiJob;

/**
 * AbstractJob
 */

public abstract class AbstractJob {
	
	public abstract boolean createPipelineJob(CiJob ciJob);
	public abstract boolean deleteJob(CiJob ciJob);

}
