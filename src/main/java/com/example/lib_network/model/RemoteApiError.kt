/*
 * Remote error code constants; REMOTE_USER_EXPIRED holds the code string AU008.
 */
package com.example.lib_network.model

object RemoteApiError {
    const val REMOTE_USER_EXPIRED = "AU008"
}
