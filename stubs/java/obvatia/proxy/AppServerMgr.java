// Stand-in for the application server's client library: the manager of server-wide data (business units at login, workstations, logos).
package obvatia.proxy;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import obvatia.bl.applicationaccess.Workstation;
import obvatia.bl.plant.BusinessUnit;
import obvatia.bl.plant.Plant;
import obvatia.dto.plant.DTOBusinessUnit;
import obvatia.exceptions.ServerArchipelException;
import obvatia.util.InternalImage;

public class AppServerMgr extends GenericMgr {

	public ArrayList<DTOBusinessUnit> getAllBusinessUnitsForLogin() throws ServerArchipelException {
		ArrayList<DTOBusinessUnit> result = new ArrayList<>();
		for (BusinessUnit bu : StubServer.getAll(BusinessUnit.class)) {
			DTOBusinessUnit dto = new DTOBusinessUnit();
			dto.setID(bu.getID());
			dto.setCode(bu.getCode());
			dto.setDescription(bu.getDescription());
			dto.setColor(bu.getColor());
			result.add(dto);
		}
		return result;
	}

	public String getFirstWorkstationCode() throws ServerArchipelException {
		List<Workstation> workstations = StubServer.getAll(Workstation.class);
		return workstations.isEmpty() ? null : workstations.get(0).getCode();
	}

	/** The plant's logo, read from the resource /logos/&lt;plant's logo&gt;. */
	public InternalImage getImage(long plantID) throws ServerArchipelException {
		Plant plant = StubServer.load(plantID, Plant.class);
		if (plant == null || plant.getLogo() == null) {
			throw new ServerArchipelException("No logo for plant " + plantID);
		}
		try (InputStream in = AppServerMgr.class.getResourceAsStream("/logos/" + plant.getLogo())) {
			if (in == null) {
				throw new ServerArchipelException("Missing logo " + plant.getLogo());
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			return new InternalImage(out.toByteArray());
		} catch (IOException e) {
			throw new ServerArchipelException("Cannot read logo " + plant.getLogo(), e);
		}
	}

	/** No database here: every count is 0. */
	public long getResultSqlCount(String sql) throws ServerArchipelException {
		return 0;
	}

	public String getServerVersion() {
		return StubServer.getVersion();
	}
}
