/*
 * Interface whose only member is the constant VERSION, equal to 2.
 */
package unnamed;

public interface ConstantHolder {

   int VERSION = 2;
}
