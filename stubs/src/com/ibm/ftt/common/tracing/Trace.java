/*
 * Stand-in for the host product's tracing library, which is not available here: it writes each
 * trace line to standard output.
 */
package com.ibm.ftt.common.tracing;

public class Trace {

	public static void trace(Object source, String id, int level, String message) {
		System.out.println("[" + id + "] " + source.getClass().getName() + ": " + message); //$NON-NLS-1$ //$NON-NLS-2$
	}
}
