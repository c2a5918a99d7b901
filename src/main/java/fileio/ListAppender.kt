/*
 * A function object that adds each string it receives to list.
 */
package fileio

class ListAppender(val list: ArrayList<String>): (String) -> Unit {
    override fun invoke(str: String) {
        list.add(str)
    }
}
