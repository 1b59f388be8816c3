/*
 * Nothing here rolls back, so each run adds a state, a unit and a component. The state is saved
 * first because the unit stores its id, and the unit is saved before the component that references
 * it. The try-with-resources block closes the context on exit.
 */
package com.mivaza.dal.example;

import com.mivaza.dal.dao.model.device.Component;
import com.mivaza.dal.dao.model.device.ComponentImpl;
import com.mivaza.dal.dao.model.device.ComponentType;
import com.mivaza.dal.dao.model.device.ComponentsRepository;
import com.mivaza.dal.dao.model.device.SpsState;
import com.mivaza.dal.dao.model.device.SpsStateImpl;
import com.mivaza.dal.dao.model.device.SpsStateRepository;
import com.mivaza.dal.dao.model.device.Unit;
import com.mivaza.dal.dao.model.device.UnitImpl;
import com.mivaza.dal.dao.model.device.UnitsRepository;

import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * Loads the library's context as a caller would, stores a unit with a component and an SPS state,
 * advances the state's IV twice and prints what it reads back.
 */
public class DalExample {

    public static void main(String[] args) {
        try (ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext("dal-context.xml")) {
            UnitsRepository units = context.getBean(UnitsRepository.class);
            ComponentsRepository components = context.getBean(ComponentsRepository.class);
            SpsStateRepository states = context.getBean(SpsStateRepository.class);
            // The last eight digits of the clock make the serials and phone number differ between
            // runs. For example, 1700000012345 ms gives 12345, so the serial is SPS-12345 and the
            // phone +112345; there is no zero padding.
            String suffix = Long.toString(System.currentTimeMillis() % 100000000L);

            SpsState state = new SpsStateImpl();
            state.setSerialNumber("SPS-" + suffix);
            states.save(state);

            Unit unit = new UnitImpl();
            unit.setSerialNumber("UNIT-" + suffix);
            unit.setPhoneNumber("+1" + suffix);
            unit.setTenantName("example");
            unit.setSpsStateId(state.getId());
            units.save(unit);

            Component battery = new ComponentImpl();
            battery.setSerialNumber("BAT-" + suffix);
            // The type is stored as the enum constant's name.
            battery.setType(ComponentType.Battery.name());
            battery.setTenantName("example");
            battery.setUnit(unit);
            components.save(battery);

            // Each call advances the state's IV, so the two lines print two successive values.
            System.out.println("IV: " + states.atomicIncrementUnitIV(state.getId()));
            System.out.println("IV: " + states.atomicIncrementUnitIV(state.getId()));
            // Both lookups use the values just saved and read the rows back through the
            // repositories.
            System.out.println("Unit: " + units.getUnitByPhoneNumber(unit.getPhoneNumber()));
            System.out.println("SPS state: " + states.getSpsStateBySerialNumber(state.getSerialNumber()));
        }
    }
}
