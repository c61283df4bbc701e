package component;

/** Hilt by hand: an object (application, activity, fragment) that hands out its component. */
public interface GeneratedComponent {
  Object generatedComponent();
}
