/*
 * Declares an empty package-private class with no fields or methods.
 */
package asia.mobitown.portraits.adapter;

class CategoryHolderStub {
}
