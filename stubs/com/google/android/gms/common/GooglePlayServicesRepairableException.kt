// Stand-in for Play services: thrown when the user can repair Play services.
package com.google.android.gms.common

class GooglePlayServicesRepairableException(val connectionStatusCode: Int, message: String) : Exception(message)
