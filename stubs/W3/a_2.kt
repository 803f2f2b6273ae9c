// Stand-in for the dependency injector's Provider (Firebase's dagger): get() gives the value.
package W3

interface a_2 {
    fun get(): Any?
}
