package unnamed;

public class SelectionSpec {
  public static final MediaPickerConfig instance = MediaPickerConfig.instance;
}
