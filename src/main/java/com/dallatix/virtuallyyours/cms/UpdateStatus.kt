/*
 * Final result of an update attempt, reported through onUpdateEnded.
 */
package com.dallatix.virtuallyyours.cms

enum class UpdateStatus {
    UPDATED,
    NOTUPDATED,
    LOWDISKSPACE,
    NOCONNECTION
}
