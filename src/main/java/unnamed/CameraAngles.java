package unnamed;

public class CameraAngles {
}
