package unnamed;

public class AbstractNode {
}
