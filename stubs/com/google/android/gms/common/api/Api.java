// Stand-in for Google Play Services (not served, and no Play Services here): an API that a
// GoogleApiClient is built with.
package com.google.android.gms.common.api;

public final class Api {
}
