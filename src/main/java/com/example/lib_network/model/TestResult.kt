/*
 * Data class wrapping one private string; generated equals and toString still use it.
 */
package com.example.lib_network.model

data class TestResult(
    private var data: String
)
