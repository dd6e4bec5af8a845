package cn.brasato.index.entity_two;

import cn.brasato.index.entity.IndexGoods;

/**
 * A goods item (Product/moreProduct, Product/searchProduct): the same fields as IndexGoods.
 */
public class Product extends IndexGoods {
}
