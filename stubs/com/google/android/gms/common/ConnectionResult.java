/*
 * Stand-in for Google Play services' ConnectionResult, which no registry serves as a jar: only
 * the constant that TelaEnvioArq reads.
 */
package com.google.android.gms.common;

public class ConnectionResult {
	public static final int SUCCESS = 0;
}
