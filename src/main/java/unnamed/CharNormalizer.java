package unnamed;

public class CharNormalizer {
}
