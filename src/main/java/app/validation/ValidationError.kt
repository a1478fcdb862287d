package app.validation

/**
 * A refused request's HTTP code and, per refused item, the fields it names with their messages.
 */
class ValidationError(val code: Int, val errors: List<Error>) {

    class Error(val fields: List<Field>)

    class Field(val name: String?, val message: String?)
}
