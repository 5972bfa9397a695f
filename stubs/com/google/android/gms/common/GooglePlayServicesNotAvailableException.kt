// Stand-in for Play services: thrown when Play services are missing or unusable.
package com.google.android.gms.common

class GooglePlayServicesNotAvailableException(val errorCode: Int) : Exception()
