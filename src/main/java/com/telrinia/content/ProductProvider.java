package com.telrinia.content;

import com.telrinia.content.data.Product;
import com.telrinia.content.data.ProductConstraints;
import com.telrinia.content.data.ProductProviderStatus;

import java.util.List;

/**
 * Read access to product data; each finder narrows the products by a single attribute or by a
 * constraints object.
 */
public interface ProductProvider {
    /**
     * Looks up one product by its numeric id.
     */
    public Product getProductData(Integer productId);
    /**
     *
     * @return list of all products
     */
    public List<Product> getAll();
    
    /**
     * Get products by constraints
     * @param constraints the constraints specified
     * @return list of products that match the constraints
     */
	public List<Product> getProducts(ProductConstraints constraints);

    /**
     *
     * @param categoryId the category constraint
     * @return list of products in the given category
     */
    public List<Product> getCategoryProducts(String categoryId);
    /**
     *
     * @param providerId provider constraint
     * @return list of products from the given provider
     */
    public List<Product> getProviderProducts(String providerId);

    /**
     *
     * @param merchantId merchant constraint
     * @return list of products from the given merchant
     */
    public List<Product> getMerchantProducts(String merchantId);
    
        /**
     *
     * @param brandId brand constraint
     * @return list of products of the specified brand
     */
    public List<Product> getBrandProducts(String brandId);    

    /**
     * Reports load details for this provider, and ContentProviderStatus prints it when products
     * are enabled.
     */
    public ProductProviderStatus getStatus();
}
