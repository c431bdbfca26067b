// Stands in for the image picker library's option hook.
package picker.option;

public interface OptionAction<T> {

    void apply(T data) throws Exception;
}
