// Stands in for the image picker library's options; the app sets none.
package picker.option.config;

public class PickerOptions {
}
