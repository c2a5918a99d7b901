/*
 * Three layer strings, empty by default, stored as one JSON column.
 */
package com.example.lib_room.entity

import java.io.Serializable

class Layer3D : Serializable {
    var layer1: String = ""

    var layer2: String = ""

    var layer3: String = ""
}
