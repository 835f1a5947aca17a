package com.dallatix.virtuallyyours.unity

/**
 * Example of the Unity player's part (the host, which does this from C#): it hands a bridge
 * manager the activity that hosts the player, as its IUnityCom, and then calls the manager.
 */
fun <T : UnityManager> T.hostedBy(unityCom: IUnityCom): T = apply { init(unityCom) }
