// Stand-in for the ADTECH ad SDK, which no registry serves: an ad service is not rebuilt here.
package com.adtech.mobilesdk.publisher;

/**
 * Why an ad could not be shown.
 */
public enum ErrorCause {
    NO_AD
}
