// Stand-in for the RuStore SDK (not served by any registry): the store's products.
package unnamed;

import java.util.ArrayList;
import java.util.List;

import ru.rustore.sdk.billingclient.model.product.Product;

public final class ProductOperations {

    public Task<List<Product>> getProducts(List<String> productIds) {
        List<Product> found = new ArrayList<>();
        for (String id : productIds) {
            String price = StoreState.products.get(id);
            if (price != null) found.add(new Product(id, price));
        }
        return Task.success(found);
    }
}
