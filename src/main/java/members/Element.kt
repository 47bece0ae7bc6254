package members

/** An element of a declaration (a member, a parameter, a type) that can carry a label or annotations. */
interface Element
