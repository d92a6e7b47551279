package openid;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface whose stub and proxy both use the descriptor "com.heytap.openid.IOpenID".
 */
public interface IOpenId extends IInterface {

    String requestOpenId(String str, String str2, String pkg) throws RemoteException;

    public static abstract class Stub extends Binder implements IOpenId {

        public static IOpenId asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface queryLocalInterface = binder.queryLocalInterface("com.heytap.openid.IOpenID");
            // An object in the same process is returned as is; anything else is wrapped in a Proxy
            // so calls cross the binder.
            return (queryLocalInterface == null || !(queryLocalInterface instanceof IOpenId)) ? new Proxy(binder) : (IOpenId) queryLocalInterface;
        }

        public static class Proxy implements IOpenId {
            public IBinder remote;

            public Proxy(IBinder iBinder) {
                remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            public String requestOpenId(String str, String str2, String pkg) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.heytap.openid.IOpenID");
                    obtain.writeString(str);
                    obtain.writeString(str2);
                    obtain.writeString(pkg);
                    // Code 1 and the order of the three strings must match the service side
                    // exactly; flag 0 makes this a blocking call.
                    remote.transact(1, obtain, obtain2, 0);
                    // Rethrows any exception the service wrote back before the result string is
                    // read.
                    obtain2.readException();
                    return obtain2.readString();
                } finally {
                    // Both parcels are recycled even when transact or readException throws.
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }
    }
}
