/*
 * Four callbacks, each of which receives a LocalAddressCode.
 */
package cn.brasato.common.utils.address;

public interface OnAddressListener {
    void showProvince(LocalAddressCode localAddressCode);

    void showCity(LocalAddressCode localAddressCode);

    void showCountry(LocalAddressCode localAddressCode);

    void getAddress(LocalAddressCode localAddressCode);


}
