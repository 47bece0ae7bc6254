package members

/** A member that can be called and returns a value of type [R]. */
interface Callable<out R> : Element
