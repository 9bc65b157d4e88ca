/*
 * Four methods that each write one debug log line naming themselves, under a shared tag, and
 * nothing else.
 */
package tv.belsario.homesso.mobile

import android.util.Log

class KotlinTestingClass {

    fun fun1() {
        Log.d("KotlinTestingClass", "fun1")
    }

    fun fun2() {
        Log.d("KotlinTestingClass", "fun2")
    }

    fun fun3() {
        Log.d("KotlinTestingClass", "fun3")
    }

    fun fun4() {
        Log.d("KotlinTestingClass", "fun4")
    }
}
