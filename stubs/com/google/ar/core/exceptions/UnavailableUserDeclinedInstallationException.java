// Plain stand-in for ARCore's exception (see ArCoreApk).
package com.google.ar.core.exceptions;

public class UnavailableUserDeclinedInstallationException extends Exception {
}
